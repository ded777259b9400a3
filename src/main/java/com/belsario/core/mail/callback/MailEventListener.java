package com.belsario.core.mail.callback;

public interface MailEventListener {
}
