package lib.social.helper;

/**
 * What Sugar.share and Sugar.signInFacebook ask of a helper.
 */
public interface SocialHelper {
    void share(int targetAppId, String what, String desc, String link, String file);

    void signIn();
}
