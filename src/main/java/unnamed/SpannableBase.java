/*
 * Abstract base implementing Android's Spannable interface, with no members of its own.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableBase implements Spannable {
}
