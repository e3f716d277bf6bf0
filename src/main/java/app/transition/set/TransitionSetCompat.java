/*
 * A TransitionSet with a varargs helper that adds each given transition in order and returns the
 * set for chaining.
 */
package app.transition.set;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public class TransitionSetCompat extends TransitionSet {

    public TransitionSetCompat addTransitions(Transition... transitions) {
        for (Transition transition : transitions) {
            addTransition(transition);
        }
        return this;
    }

}
