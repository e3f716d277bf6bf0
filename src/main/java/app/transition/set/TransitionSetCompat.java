package app.transition.set;

import c.u.i_2;
import c.u.o;

public class TransitionSetCompat extends o {

    /**
     * Adds the transitions in argument order and returns this for chaining; an empty array adds
     * nothing.
     */
    public TransitionSetCompat addTransitions(i_2... transitions) {
        for (i_2 transition : transitions) {
            V(transition);
        }
        return this;
    }

}
