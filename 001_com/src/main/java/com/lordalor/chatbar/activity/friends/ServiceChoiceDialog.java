/*
 * Dialog that lists the user's services as radio buttons, one per list entry, each labelled with
 * the service name, ">" and the node name. onCreate builds the buttons and checks one of them.
 * ServiceCheckedListener is given this dialog, and onPositive passes selectedService, which may be
 * null, to the click listener.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.dialog.BaseDialog;

import java.util.List;

public final class ServiceChoiceDialog extends BaseDialog {

    private LayoutInflater inflater;
    private RadioGroup radioGroup;
    private ServiceClickListener2 listener;
    private List<ServiceForUserinfoBean> services;
    ServiceForUserinfoBean selectedService;

    public ServiceChoiceDialog(Context context, List<ServiceForUserinfoBean> list, ServiceClickListener2 listener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.services = list;
        this.listener = listener;
    }

    @Override
    public final void onPositive() {
        if (listener != null) {
            listener.onClick(selectedService);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call);
        radioGroup = (RadioGroup) findViewById(R.id.rg_dialogCall_group);

        // Button ids are list indexes, so check selects by position. The last entry whose edit
        // flag is "0" wins, and with none it falls back to index 0; for example, flags "1","0","0"
        // select index 2.
        int selectedId = 0;
        for (int i = 0; i < services.size(); i++) {
            ServiceForUserinfoBean item = services.get(i);
            RadioButton radio = (RadioButton) inflater.inflate(R.layout.radio_button, null);
            radio.setText(item.getSername()
                    + ">" + item.getSernodename());
            radio.setTag(item);
            radio.setOnCheckedChangeListener(checkListener);
            radio.setId(i);
            radioGroup.addView(radio);
            if ("0".equals(item.getEdit())) {
                selectedId = i;
            }
        }

        radioGroup.check(selectedId);
    }

    /**
     * Created when the dialog is constructed, before onCreate attaches it to each button.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new ServiceCheckedListener(this);
}
