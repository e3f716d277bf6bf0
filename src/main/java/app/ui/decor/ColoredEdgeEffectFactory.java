/*
 * Supplies a RecyclerView with overscroll edge effects, all tinted with one fixed color.
 */
package app.ui.decor;

import android.content.Context;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

public class ColoredEdgeEffectFactory extends RecyclerView.EdgeEffectFactory
{
    public final Context context;
    public final int color;

    public ColoredEdgeEffectFactory(Context context, int color)
    {
        this.context = context;
        this.color = color;
    }

    @Override
    public EdgeEffect createEdgeEffect(RecyclerView view, int direction)
    {
        // Each call builds a new effect from the stored context, and every direction gets the same
        // color.
        EdgeEffect edgeEffect = new EdgeEffect(context);
        edgeEffect.setColor(color);
        return edgeEffect;
    }
}
