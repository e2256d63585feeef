// Stands for AndroidX Fragment as the copied fragment classes refer to it.
package unnamed;

import androidx.fragment.app.Fragment;

public class wn1 extends Fragment {
}
