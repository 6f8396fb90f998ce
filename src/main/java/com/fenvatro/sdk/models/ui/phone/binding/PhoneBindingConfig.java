package com.fenvatro.sdk.models.ui.phone.binding;

import com.fenvatro.sdk.models.operation.BindingPhoneOperationType;

/**
 * How the phone binding is opened: its entry and what follows the binding.
 */
public class PhoneBindingConfig {
    private final int entry;
    private final BindingPhoneOperationType operationType;

    public PhoneBindingConfig(int entry, BindingPhoneOperationType operationType) {
        this.entry = entry;
        this.operationType = operationType;
    }
}
