// Stand-in for the k4l video trimmer's life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
// (the library isn't served here).
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void getResult(Uri uri);

    void cancelAction();
}
