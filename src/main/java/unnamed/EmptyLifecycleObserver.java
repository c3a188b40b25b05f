/*
 * LifecycleCallback whose start, stop and destroy hooks all do nothing.
 */
package unnamed;

public class EmptyLifecycleObserver implements LifecycleCallback {
    @Override
    public void onStart(){
    }
    @Override
    public void onStop(){
    }
    @Override
    public void onDestroy(){
    }
}
