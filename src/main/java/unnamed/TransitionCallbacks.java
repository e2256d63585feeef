// Stands for AndroidX Transition's Transition.TransitionListener as the copied transition listeners implement it
// (pause/resume come both with and without the transition).
package unnamed;

public interface TransitionCallbacks {
    void onTransitionStart(TransitionSpec transition);

    void onTransitionEnd(TransitionSpec transition);

    void onTransitionCancel(TransitionSpec transition);

    void onTransitionPause(TransitionSpec transition);

    void onTransitionResume(TransitionSpec transition);

    void onTransitionPause();

    void onTransitionResume();
}
