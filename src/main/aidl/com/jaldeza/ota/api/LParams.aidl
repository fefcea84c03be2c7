package com.jaldeza.ota.api;

parcelable LParams;
