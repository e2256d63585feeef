package unnamed;

import android.os.IInterface;

// Stands for the binder-side log store IPipeService.sendFile takes (library unidentified); no members are called.
public interface LogStore extends IInterface {
}
