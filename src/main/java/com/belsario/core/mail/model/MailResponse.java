package com.belsario.core.mail.model;

public class MailResponse {
}
