/*
 * Translates the current module and sub-module, held as string resource ids, into the lowercase
 * tokens URLEncoder uses to build server requests. Callers set both ids through the setters on the
 * shared instance and then call buildURL, which picks a module-specific method; each method sets
 * the module token first and then the sub-module token chosen by a switch. The state lives in one
 * lazily created instance, so the values set last are the ones buildURL uses.
 */
package mig.app.photomagix;

import mig.app.photomagix.server.URLEncoder;

public class UrlBuilder {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static UrlBuilder loader;
	
	/**
	 * Both hold R.string ids, not indexes; until set they are 0, which matches no case, so
	 * buildURL then changes nothing.
	 */
	private int module;
	private int subModule;
	
	
	public static UrlBuilder getInstance(){
		if (loader == null) {
			loader = new UrlBuilder();
		}
		return loader;
	}
	
	public void buildURL(){
		// An id matching no case, for instance a sub-module id passed as the module, leaves
		// URLEncoder untouched.
		switch (getModule()) {
		case R.string.effects:			
			doInitializeEffectResources();
			break;
		case R.string.greetings:
			doInitializeGreetingsResources();
			break;
		case R.string.bordernframes:			
			doInitializeBorderFramesResources();
			break;
		case R.string.clipart:	
			doInitializeClipartResources();
			break;
		case R.string.text:
			doInitializeTextResources();
			break;
		case R.string.collage:			
			doInitializeCollageResources();
			break;
		default:
			break;
		}
	}

	private void doInitializeBorderFramesResources() {
		URLEncoder.getInstance().setModule("border");
		// An unlisted sub-module id still sets the module token but makes no setSubModule call, so
		// URLEncoder gets no new sub-module.
		switch (getSubModule()) {
		case R.string.border1:			
			URLEncoder.getInstance().setSubModule("border1");
			break;
		case R.string.border2:
			URLEncoder.getInstance().setSubModule("border2");
			break;
		
		}
		
	}

	private void doInitializeGreetingsResources() {
		URLEncoder.getInstance().setModule("greeting");
		// Tokens need not match resource names: R.string.onam maps to "onamcards" and
		// R.string.helloween to "halloween".
		switch (getSubModule()) {
		case R.string.birthday:			
			URLEncoder.getInstance().setSubModule("birthday");
			break;
		case R.string.christmas:
			URLEncoder.getInstance().setSubModule("christmas");
			break;
		case R.string.carnival:			
			URLEncoder.getInstance().setSubModule("carnival");
			break;
		case R.string.congratulation:
			URLEncoder.getInstance().setSubModule("congratulation");
			break;
		case R.string.diwali:			
			URLEncoder.getInstance().setSubModule("diwali");
			break;
		case R.string.eid:
			URLEncoder.getInstance().setSubModule("eid");
			break;
		case R.string.friendship:			
			URLEncoder.getInstance().setSubModule("friendship");
			break;
		case R.string.getwell:
			URLEncoder.getInstance().setSubModule("getwell");
			break;
		case R.string.helloween:			
			URLEncoder.getInstance().setSubModule("halloween");
			break;
		case R.string.holi:
			URLEncoder.getInstance().setSubModule("holi");
			break;
		case R.string.il_palio:			
			URLEncoder.getInstance().setSubModule("ilpalio");
			break;
		case R.string.independance:
			URLEncoder.getInstance().setSubModule("independence");
			break;
		case R.string.la_tomantia:			
			URLEncoder.getInstance().setSubModule("latomatina");
			break;
		case R.string.love:
			URLEncoder.getInstance().setSubModule("love");
			break;
		case R.string.mardi_gras:			
			URLEncoder.getInstance().setSubModule("mardigras");
			break;
		case R.string.onam:
			URLEncoder.getInstance().setSubModule("onamcards");
			break;
		case R.string.sorry:			
			URLEncoder.getInstance().setSubModule("sorry");
			break;
		case R.string.thank_you:
			URLEncoder.getInstance().setSubModule("thankyou");
			break;
		case R.string.wedding:			
			URLEncoder.getInstance().setSubModule("wedding");
			break;
		case R.string.wedding_anniversary:
			URLEncoder.getInstance().setSubModule("weddinganniversary");
			break;
		}
		
	}

	private void doInitializeTextResources() {
		URLEncoder.getInstance().setModule("text");
		switch (getSubModule()) {
		case R.string.textcallout:			
			URLEncoder.getInstance().setSubModule("callout");
			break;
		}
		
	}

	private void doInitializeClipartResources() {
		URLEncoder.getInstance().setModule("clipart");
		switch (getSubModule()) {
		case R.string.accessories:			
			URLEncoder.getInstance().setSubModule("accessories");
			break;
		case R.string.baby:
			URLEncoder.getInstance().setSubModule("baby");
			break;
		// R.string.birthday also appears under greetings; the module switch decides whether it
		// yields the clipart or the greeting birthday.
		case R.string.birthday:			
			URLEncoder.getInstance().setSubModule("birthday");
			break;
		case R.string.funny:
			URLEncoder.getInstance().setSubModule("funny");
			break;
		case R.string.flag:			
			URLEncoder.getInstance().setSubModule("flag");
			break;
		case R.string.monster:
			URLEncoder.getInstance().setSubModule("monster");
			break;
		case R.string.music:			
			URLEncoder.getInstance().setSubModule("music");
			break;
		case R.string.nature:
			URLEncoder.getInstance().setSubModule("nature");
			break;
		case R.string.sports:			
			URLEncoder.getInstance().setSubModule("sports");
			break;
		case R.string.shapes:
			URLEncoder.getInstance().setSubModule("shapes");
			break;
		case R.string.travel:			
			URLEncoder.getInstance().setSubModule("travel");
			break;
		}
		
	}

	private void doInitializeCollageResources() {
		URLEncoder.getInstance().setModule("collage");
		switch (getSubModule()) {
		case R.string.facebook:			
			URLEncoder.getInstance().setSubModule("facebook");
			break;
		case R.string.blank:
			URLEncoder.getInstance().setSubModule("blank");
			break;
		}
		
	}

	private void doInitializeEffectResources() {
		URLEncoder.getInstance().setModule("effect");
		switch (getSubModule()) {
		case R.string.funeffect:			
			URLEncoder.getInstance().setSubModule("fun");
			break;
		case R.string.papereffect:
			URLEncoder.getInstance().setSubModule("paper");
			break;
		case R.string.ghosteffect:			
			URLEncoder.getInstance().setSubModule("ghost");
			break;
		// Here the border frame effect sends "border", the same word used as the border module
		// token, so the two differ only by module.
		case R.string.borderframeeffect:
			URLEncoder.getInstance().setSubModule("border");
			break;
		case R.string.natureeffect:			
			URLEncoder.getInstance().setSubModule("nature");
			break;
		}
		
	}
	
	public int getModule() {
		return module;
	}


	public void setModule(int module) {
		this.module = module;
	}


	public int getSubModule() {
		return subModule;
	}


	public void setSubModule(int subModule) {
		this.subModule = subModule;
	}

}
