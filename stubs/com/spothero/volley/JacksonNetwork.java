package com.spothero.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Stand-in for spothero's JacksonNetwork, which no registry serves: hands the queue on to Volley.
 */
public class JacksonNetwork {

    public static RequestQueue newRequestQueue(Context context) {
        return Volley.newRequestQueue(context);
    }
}
