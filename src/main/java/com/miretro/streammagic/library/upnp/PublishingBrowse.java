/*
 * Runs a UPnP ContentDirectory Browse of a container's direct children and republishes the
 * callback's outcomes on RxJava subjects. Parsed content goes to contentPublishSubject together
 * with the raw counts from the action response, and status changes and failures go to
 * statusPublishSubject. A failure is reported as the NO_CONTENT status rather than as an error.
 */
package com.miretro.streammagic.library.upnp;

import com.miretro.streammagic.utils.Log;

import io.reactivex.subjects.PublishSubject;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.DIDLContent;

class PublishingBrowse extends Browse {

	private PublishSubject<Status> statusPublishSubject = PublishSubject.create();
	private PublishSubject<DirectoryBrowseResult> contentPublishSubject = PublishSubject.create();

	PublishingBrowse(Service service, String containerId) {
		super(service, containerId, BrowseFlag.DIRECT_CHILDREN);
	}

	/**
	 * The filter is "*" and browsing starts at startIndex, with null passed for the maximum result
	 * count.
	 */
	PublishingBrowse(Service service, String containerId, int startIndex) {
		super(service, containerId, BrowseFlag.DIRECT_CHILDREN, "*", startIndex, null);
	}

	/**
	 * Browsing starts at index 0 and returns at most maxResults entries.
	 */
	PublishingBrowse(Service service, String containerId, Long maxResults) {
		super(service, containerId, BrowseFlag.DIRECT_CHILDREN, "*", 0, maxResults);
	}

	PublishSubject<Status> getStatusPublishSubject() {
		return statusPublishSubject;
	}

	PublishSubject<DirectoryBrowseResult> getContentPublishSubject() {
		return contentPublishSubject;
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		Log.e("UPNP", defaultMsg);
		// Subscribers see a failed browse only as the NO_CONTENT status; the error text goes just
		// to the log.
		statusPublishSubject.onNext(Status.NO_CONTENT);
	}

	@Override
	public void received(ActionInvocation invocation, DIDLContent content) {
		contentPublishSubject.onNext(new DirectoryBrowseResult(content, invocation));
	}

	@Override
	public void updateStatus(Status status) {
		statusPublishSubject.onNext(status);
		Log.d("UPNP", status.toString());
	}

	/**
	 * Pairs the parsed DIDL content with a BrowseResult rebuilt from the invocation's Result,
	 * NumberReturned, TotalMatches and UpdateID outputs, so the counts reported by the server
	 * travel with the content.
	 */
	class DirectoryBrowseResult {
		DIDLContent didlContent;
		BrowseResult browseResult;

		DirectoryBrowseResult(DIDLContent didlContent, ActionInvocation invocation) {
			this.didlContent = didlContent;

			this.browseResult = new BrowseResult(
					invocation.getOutput("Result").getValue().toString(),
					(UnsignedIntegerFourBytes)invocation.getOutput("NumberReturned").getValue(),
					(UnsignedIntegerFourBytes)invocation.getOutput("TotalMatches").getValue(),
					(UnsignedIntegerFourBytes)invocation.getOutput("UpdateID").getValue()
			);
		}
	}
}
