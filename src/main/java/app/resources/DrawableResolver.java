/*
 * All three names return the same drawable; AppCompatResources also handles vector drawables on
 * older platform versions.
 */
package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Resolves a drawable resource id for the binding classes (under the three names they call). */
public class DrawableResolver {

    public static Drawable getDrawable(Context context, int id) { return AppCompatResources.getDrawable(context, id); }

    public static Drawable resolve(Context context, int id) { return getDrawable(context, id); }

    public static Drawable resolveDrawable(Context context, int id) { return getDrawable(context, id); }
}
