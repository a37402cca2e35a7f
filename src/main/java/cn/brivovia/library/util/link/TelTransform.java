package cn.brivovia.library.util.link;

import java.util.regex.Matcher;

/**
 * Keeps only the digits and a leading '+' of a phone number, for the tel: link.
 */
final class TelTransform implements Linkify.MatchTransform {
    @Override
    public final String transform(Matcher match) {
        String number = match.group(0);
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
