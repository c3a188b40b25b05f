/*
 * Mutable holder for one AdLoadCallback reference, replaced by each setTarget call.
 */
package unnamed;

public class TargetHolder {

    public AdLoadCallback target;

    public void setTarget(AdLoadCallback target) {
        this.target = target;
    }
}
