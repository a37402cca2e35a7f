/*
 * Installs a one-entry package by writing its config.json into the chat emoticon manager's install
 * directory, then checks EmoticonSpans against it. One test marks codes in text with EmoticonSpan,
 * and applyEmoticons reports whether any span was applied. The other test turns emoji characters
 * into their words with toWords.
 */
package cn.brivovia.library.emoticon;

import android.text.SpannableString;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.library.emoticon.packages.ChatEmoticonManager;
import cn.brivovia.library.emoticon.ui.EmoticonSpan;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** A chat emoticon code in a message is drawn from the installed chat emoticon package. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonSpansTest {

    @Test
    public void knownCodesBecomeEmoticonSpansAndUnknownOnesStayText() throws Exception {
        // Creating the package folder and writing config.json there is how the test installs the
        // package, here with the single code "[smile]".
        File dir = new File(ChatEmoticonManager.getInstance().getInstallDir(), RemoteChatEmoticon.PKG_ID);
        dir.mkdirs();
        Files.write(new File(dir, "config.json").toPath(), ("{\"pkgId\":\"" + RemoteChatEmoticon.PKG_ID
                + "\",\"title\":\"chat\",\"emoticons\":[{\"code\":\"[smile]\",\"word\":\"smile\","
                + "\"fileName\":\"smile.png\",\"thumbFileName\":\"smile.png\"}]}").getBytes(StandardCharsets.UTF_8));
        TextView view = new TextView(RuntimeEnvironment.getApplication());

        // "[nope]" is not in the package, so only "[smile]" gets a span. It starts at index 10:
        // six characters of "[nope]", a space, "hi" and a space. It ends at the exclusive index
        // 17, seven characters later.
        SpannableString text = new SpannableString("[nope] hi [smile]");
        assertTrue(EmoticonSpans.applyEmoticons(view, text));
        EmoticonSpan[] spans = text.getSpans(0, text.length(), EmoticonSpan.class);
        assertEquals(1, spans.length);
        assertEquals(10, text.getSpanStart(spans[0]));
        assertEquals(17, text.getSpanEnd(spans[0]));

        // Bracketed text that matches no code gets no span, and the call returns false.
        SpannableString plain = new SpannableString("no codes [here]");
        assertFalse(EmoticonSpans.applyEmoticons(view, plain));
        assertEquals(0, plain.getSpans(0, plain.length(), EmoticonSpan.class).length);
    }

    @Test
    public void anEmojiMissingFromTheTableStaysWholeInWords() throws Exception {
        // The same install step for the emoji package, which maps code 1f604 to the word
        // "[smile]".
        File dir = new File(ChatEmoticonManager.getInstance().getInstallDir(), RemoteEmojiEmoticon.PKG_ID);
        dir.mkdirs();
        Files.write(new File(dir, "config.json").toPath(), ("{\"pkgId\":\"" + RemoteEmojiEmoticon.PKG_ID
                + "\",\"title\":\"emoji\",\"emoticons\":[{\"code\":\"1f604\",\"word\":\"[smile]\","
                + "\"fileName\":\"smile.png\",\"thumbFileName\":\"smile.png\"}]}").getBytes(StandardCharsets.UTF_8));

        // The first surrogate pair is the 1f604 emoji and becomes "[smile]". The second emoji has
        // no table entry, so it stays as its whole surrogate pair and is not split. The space
        // between them is kept.
        assertEquals("[smile] \uD83C\uDF89", EmoticonSpans.toWords(RuntimeEnvironment.getApplication(), "\uD83D\uDE04 \uD83C\uDF89"));
    }
}
