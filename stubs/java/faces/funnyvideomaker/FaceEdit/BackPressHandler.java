// Stand-in for the ads SDK's ad-on-back hook of the face screen (ads are not served): shows nothing.
package faces.funnyvideomaker.FaceEdit;

public class BackPressHandler {
    public static void onBackPressed() {
    }
}
