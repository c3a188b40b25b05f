/*
 * Contract for a drawable component: refresh it, destroy it, and draw it onto a Canvas with a
 * boolean result.
 */
package unnamed;

import android.graphics.Canvas;

/**
* 接口封装类
* 1.refresh
* 2.destroy
* 3.draw
*/
public interface Renderable extends RenderComponent {

	void refresh();

	void destroy();

	boolean draw(Canvas canvas);
	
}
