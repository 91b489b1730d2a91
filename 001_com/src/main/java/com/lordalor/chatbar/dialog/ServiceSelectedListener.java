/*
 * Receives the MyService that SubmitClickListener builds once the create-service form passes its
 * checks.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.bean.MyService;

public interface ServiceSelectedListener {

    void onServiceSelected(MyService service);
}
