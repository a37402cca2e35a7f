/*
 * Subclasses the cloud game SDK's base activity without adding any behaviour.
 */
package cn.brivovia.gamemanager.cloudgame;

import com.norrirel.cloudgamesdk.shell.CloudGameBaseActivity;

public class CloudGameActivity extends CloudGameBaseActivity {

}
