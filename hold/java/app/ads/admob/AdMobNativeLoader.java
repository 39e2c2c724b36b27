package app.ads.admob;

import android.os.RemoteException;

import ad.request.AdRequestPlaceholder;
