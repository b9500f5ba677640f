package app.velrivik.handlers;

import app.result.Result2;

import io.reactivex.rxjava3.functions.Consumer;

public final class SwitchingConsumer implements Consumer {
  public final int mode;
  public final LeadActionsViewModel owner;

  public SwitchingConsumer(
          LeadActionsViewModel owner,
          int mode
  ) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void accept(Object it) {
    // Mode 0 sends results to loadingState; every other mode value goes to resultState, so
    // unknown modes never throw.
    switch (mode) {
      case 0: {
        // The incoming item must be a Result2, or the cast throws ClassCastException.
        Result2 res = (Result2) it;
        this.owner.loadingState.setValue(res);
        return;
      }
      default: {
        Result2 res = (Result2) it;
        this.owner.resultState.setValue(res);
        return;
      }
    }
  }
}
