// Stand-in for the codbking date picker (com.codbking.widget), which no registry here serves: only the members this app calls.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
