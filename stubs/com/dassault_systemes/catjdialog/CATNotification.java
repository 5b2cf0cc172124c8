// Stand-in for the web dialog framework's notification: equal only to itself unless a subclass says otherwise.
package com.dassault_systemes.catjdialog;

public class CATNotification {
}
