package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation2 extends KeyframeAnimation2<PointF, PointF> {
	public PointKeyframeAnimation2(List<Keyframe<PointF>> keyframes) {
		super(keyframes);
	}

	@Override
	public Animation2<PointF, PointF> createAnimation() {
		return new PointKeyframeAnimation(keyframes);
	}
}
