package com.dravirel.net;

import com.a.a.aa;
import com.a.a.u;
import com.a.a.v;

public abstract class ResponseListenerAdapter implements u, v {

	@Override
	public void a(Object response) {

	}

	@Override
	public void a(aa error) {

	}

}
