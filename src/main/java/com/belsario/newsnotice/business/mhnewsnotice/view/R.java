package com.belsario.newsnotice.business.mhnewsnotice.view;

public final class R {
}
