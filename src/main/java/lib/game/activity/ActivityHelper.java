package lib.game.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teltano.sugar.BaseGameActivity;

import java.io.File;
import java.net.URLConnection;

/**
 * The default helper: shares through the system chooser and has no sign-in of its own.
 */
public class ActivityHelper implements ActivityResultListener {
    private final BaseGameActivity activity;

    public ActivityHelper(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void share(int targetAppId, String what, String desc, String link, String file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, what);
        intent.putExtra(Intent.EXTRA_TEXT, desc + " " + link);
        // The file, when given, goes along as a stream of its own type.
        if (!TextUtils.isEmpty(file)) {
            String type = URLConnection.guessContentTypeFromName(file);
            intent.setType(type != null ? type : "*/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void signIn() {
        // Answers as Sugar.signInFacebook does when no helper is registered.
        activity.notifyFacebookSignIn("", "", "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
