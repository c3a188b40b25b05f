package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

// Gentle up-and-down float of the home daily-deals button (played with YoYo).
public class FloatingAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        float distance = target.getResources().getDisplayMetrics().density * 6;
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, -distance, 0, distance, 0)
        );
    }
}
