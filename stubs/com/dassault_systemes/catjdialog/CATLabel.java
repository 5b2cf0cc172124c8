// Stand-in for the web dialog framework's label.
package com.dassault_systemes.catjdialog;

public class CATLabel extends CATDialog {
}
