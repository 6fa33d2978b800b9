/*
 * Pages through the direct children of one ContentDirectory container, requesting up to PAGE_SIZE
 * entries per Browse action. loadContainer sends a request at the current offset, and each reply
 * goes through pagePublishSubject into doUpdate. doUpdate adds the page count, records
 * TotalMatches from the first reply, emits the page on content, and then either completes or
 * requests the next page at the new offset. Browse status changes and failures are wrapped with
 * the running totals and forwarded on the status stream. onPause and onResume gate whether
 * doUpdate counts incoming pages.
 */
package com.miretro.streammagic.library.upnp;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.DIDLContent;

public class ContainerLoader {
  private static final String TAG = "CLOAD";
  /**
   * This value is both the request size and the threshold for recognising a short final page.
   */
  private static final long PAGE_SIZE = 100;
  private Service contentDirectoryService;
  private ControlPoint controlPoint;
  private String containerID;
  /**
   * Cling callbacks on chainBrowse are funnelled through these two subjects into the subscriptions
   * made in the constructor.
   */
  private PublishSubject<Browse.Status> statusPublishSubject = PublishSubject.create();
  private PublishSubject<chainBrowse.DirectoryBrowseResult> pagePublishSubject = PublishSubject.create();


  /**
   * Emits one DIDLContent per page and completes after the last one. As a PublishSubject it does
   * not replay pages emitted before a subscriber attached.
   */
  private PublishSubject<DIDLContent> content = PublishSubject.create();
  private PublishSubject<Status> status = PublishSubject.create();
  /**
   * numResults is both the running count and the starting index of the next request. totalMatches
   * stays null until the first counted page.
   */
  private Long numResults = 0L;
  private boolean isPaused = false;
  private Long totalMatches = null;

  public ContainerLoader(final Service contentDirectoryService, final ControlPoint controlPoint, final String containerID) {
    this.contentDirectoryService = contentDirectoryService;
    this.controlPoint = controlPoint;
    this.containerID = containerID;

    pagePublishSubject.subscribe(result -> doUpdate(result));
    // Each status is wrapped with the totals as they stand at that moment.
    statusPublishSubject.subscribe(status -> this.status.onNext(new Status(status, totalMatches, numResults)));
  }

  private void doUpdate(chainBrowse.DirectoryBrowseResult result) {
    // A page arriving while paused is dropped uncounted; the owner asks for it again by calling
    // loadContainer() after onResume().
    if( isPaused ) {
      return;
    }

    // Example with TotalMatches 250: pages at offsets 0, 100 and 200 return 100, 100 and 50. After
    // the third page numResults is 250, the count is below PAGE_SIZE and equals totalMatches, so
    // the stream completes. totalMatches is taken from the first page only.
    numResults += result.browseResult.getCountLong();
    if( totalMatches == null ) {
      totalMatches = result.browseResult.getTotalMatchesLong();
    }

    // An empty page, or a page shorter than PAGE_SIZE once TotalMatches is reached, is the last one
    if (result.browseResult.getCountLong() == 0
        || (result.browseResult.getCountLong() < PAGE_SIZE && numResults >= totalMatches)) {
      content.onNext(result.didlContent);
      content.onComplete();
    } else {
      content.onNext(result.didlContent);
      // The next request starts at numResults, which is the number of entries counted so far.
      loadPage(contentDirectoryService, controlPoint, containerID, numResults);
    }
  }

  public void onPause() {
    isPaused = true;
  }

  public void onResume() {
    isPaused = false;
  }

  public Observable<DIDLContent> loadContainer() {
    // Because it starts from numResults, a call made after onResume continues from the last
    // counted offset rather than from zero.
    loadPage(contentDirectoryService, controlPoint, containerID, numResults);
    return content;
  }

  public Observable<ContainerLoader.Status> loadStatus() {
    return status;
  }

  private void loadPage(final Service service, final ControlPoint controlPoint, final String containerId, final long numResults) {
    final chainBrowse chainBrowse = new chainBrowse(service, containerId, numResults);
    controlPoint.execute(chainBrowse);
  }

  public boolean hasLoaded() {
    // Returns false before any page is counted, because totalMatches is still null.
    return numResults.equals(totalMatches);
  }

  class chainBrowse extends Browse {

    chainBrowse(final Service service, final String containerId, final Long numResults) {
      // Requests direct children with all properties ("*"), starting at numResults, up to
      // PAGE_SIZE entries.
      super(service,
          containerId,
          BrowseFlag.DIRECT_CHILDREN,
          "*",
          numResults,
          PAGE_SIZE
      );
    }

    @Override
    public void received(final ActionInvocation actionInvocation, final DIDLContent didlContent) {
      // The raw invocation is passed along so DirectoryBrowseResult can read the count outputs
      // that DIDLContent does not carry.
      pagePublishSubject.onNext(new DirectoryBrowseResult(didlContent, actionInvocation));
    }

    @Override
    public void updateStatus(final Browse.Status status) {
      statusPublishSubject.onNext(status);
    }

    @Override
    public void failure(final ActionInvocation invocation, final UpnpResponse operation, final String defaultMsg) {
      // Failures are reported as no content
      statusPublishSubject.onNext(Browse.Status.NO_CONTENT);
    }

    class DirectoryBrowseResult {
      DIDLContent didlContent;
      BrowseResult browseResult;

      DirectoryBrowseResult(final DIDLContent didlContent, final ActionInvocation actionInvocation) {
        this.didlContent = didlContent;
        // Rebuilds a BrowseResult from the Result, NumberReturned, TotalMatches and UpdateID
        // action outputs, casting the three counts to UnsignedIntegerFourBytes.
        browseResult = new BrowseResult(
            actionInvocation.getOutput("Result").getValue().toString(),
            (UnsignedIntegerFourBytes) actionInvocation.getOutput("NumberReturned").getValue(),
            (UnsignedIntegerFourBytes) actionInvocation.getOutput("TotalMatches").getValue(),
            (UnsignedIntegerFourBytes) actionInvocation.getOutput("UpdateID").getValue()
        );
      }
    }
  }

  /**
   * Snapshot published on loadStatus: the browse status, TotalMatches (null until the first page)
   * and the number of entries loaded so far.
   */
  class Status {
    Browse.Status browseStatus;
    Long totalNumberOfResults;
    Long loadingNumber;

    public Status(final Browse.Status status, final Long totalNumberOfResults, final Long loadingNumber) {
      browseStatus = status;
      this.totalNumberOfResults = totalNumberOfResults;
      this.loadingNumber = loadingNumber;
    }

    @Override
    public String toString() {
      return "Status{" +
          "browseStatus=" + browseStatus +
          ", totalNumberOfResults=" + totalNumberOfResults +
          ", loadingNumber=" + loadingNumber +
          '}';
    }
  }
}
