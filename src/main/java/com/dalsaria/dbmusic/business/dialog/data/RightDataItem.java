package com.dalsaria.dbmusic.business.dialog.data;

import java.io.Serializable;

/**
 * One row of a right dialog (RightData.getItems()). Each kind of row is a subclass, bound by the
 * item binder registered for its class on the dialog's RightAdapter.
 */
public class RightDataItem implements Serializable {
}
