package lib.game.activity;

import android.content.Intent;

import lib.social.helper.SocialHelper;

/**
 * A helper the activity keeps: it shares and signs in for the game, and sees every activity result.
 */
public interface ActivityResultListener extends SocialHelper {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
