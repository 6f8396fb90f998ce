package com.fenvatro.sdk.models.operation;

/**
 * What follows a phone binding.
 */
public enum BindingPhoneOperationType {
    Nothing
}
