// Kind 0 of the first commit's PlayerTask (Unity Ads' LegacyShowUseCase show call, an internal of the
// Unity Ads SDK, which is not served here), moved out unchanged with its imports; not built.
package unnamed;

import com.unity3d.ads.adplayer.model.ShowStatus;
import com.unity3d.ads.core.data.model.Listeners;
import com.unity3d.ads.core.domain.LegacyShowUseCase;

final class PlayerTaskUnityKind {
    static Object invoke(int i, Object obj3, java.io.Serializable serializable, Object obj2, Object obj) {
        switch (i) {
            case 0:
                return LegacyShowUseCase.e((Listeners) obj3, (String) serializable, (ShowStatus) obj2, (LegacyShowUseCase) obj);
        }
        return null;
    }
}
