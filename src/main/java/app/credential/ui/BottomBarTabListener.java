/*
 * Bottom bar selection listener that keeps a reference to the MainFragment it serves.
 */
package app.credential.ui;

import com.renneto.widget.viewgroup.BottomBar;

public final class BottomBarTabListener 
implements BottomBar.OnBarSelectedListener {
    public final MainFragment owner;

    public BottomBarTabListener(MainFragment mainFragment) {
        owner = mainFragment;
    }
}
