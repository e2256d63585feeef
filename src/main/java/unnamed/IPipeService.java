/*
 * Declares an Android binder interface for a pipe service that receives a file descriptor, sends
 * one together with a LogStore, and reports a PipeStatus.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface IPipeService extends IInterface {

  void receiveFile(ParcelFileDescriptor parcelFileDescriptor);

  void reportStatus(PipeStatus status);

  void sendFile(ParcelFileDescriptor parcelFileDescriptor, LogStore logStore);

}
