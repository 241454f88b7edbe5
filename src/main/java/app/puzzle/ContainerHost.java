/*
 * Host callbacks; DefaultStarAnimator calls onFinished after a star sequence fully completes.
 */
package app.puzzle;

import android.view.View;

public interface ContainerHost {
         void addView(View view);
         void onFinished();
}
