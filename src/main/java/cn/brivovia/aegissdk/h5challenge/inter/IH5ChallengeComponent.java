package cn.brivovia.aegissdk.h5challenge.inter;

import android.content.Context;

/**
 * Shows the security challenge page described by a JSON string ("url" and "challengeSig"); false
 * when it cannot be shown.
 */
public interface IH5ChallengeComponent {

    boolean popH5Challenge(Context context, String challengeInfo, IH5ChallengeCallBack callback);
}
