/*
 * Binder interface whose single call asks the remote side to cancel.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICancelable extends IInterface {
  void cancel() throws RemoteException;
}
