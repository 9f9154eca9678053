/*
 * Host callbacks; FragmentShow calls onDismiss from its close button and downward swipe.
 */
package weldania;

public interface DisplayShowFragment {
    void onDismiss();
    void onShow();
}
