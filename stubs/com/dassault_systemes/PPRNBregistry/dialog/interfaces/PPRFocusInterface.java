// Stand-in for the portal's focus interface: the notification that asks a frame for the focus.
package com.dassault_systemes.PPRNBregistry.dialog.interfaces;

import com.dassault_systemes.catjdialog.CATNotification;

public interface PPRFocusInterface {
    CATNotification focusNotification = new CATNotification();
}
