/*
 * Sends an authenticated JSON request with no payload to the license library template list
 * endpoint. It declares the reply as a collection of ICredEffectLicenseLibraryTemplateInfoImp
 * records for the base executor to parse.
 */
package com.quaroren.net.phototemplate;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetCredEffectLicenseLibraryTemplateListInneral
		extends
		AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseCollection<ICredEffectLicenseLibraryTemplateInfoImp>> {
	private static final String endpoint = "as/open/template/getCredEffectLicenseLibraryTemplateList";
	private static final TypeToken<ResponseCollection<ICredEffectLicenseLibraryTemplateInfoImp>> token = new TypeToken<ResponseCollection<ICredEffectLicenseLibraryTemplateInfoImp>>() {
	};

	public ExecGetCredEffectLicenseLibraryTemplateListInneral() {
	    // The request uses the no-argument constructor, and the Void type argument marks that this
	    // call has no payload type.
	    super(endpoint, new QuarorenRequest<Void>());
	}

	@Override
	protected Type getResultType() {
		return token.getType();
	}
}
