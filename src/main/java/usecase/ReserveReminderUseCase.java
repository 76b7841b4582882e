package usecase;

import app.data.RemoteDataProxy;
import com.valvazo.playhouse.model.entity.preorder.ReserveReminderData;
import domain.PreloadCallback;

import io.reactivex.rxjava3.core.Observable;

/**
 * Reserves a release reminder for a preorder drama; the answer carries the drama's new call-to-action.
 */
public class ReserveReminderUseCase extends PreloadCallback<ReserveReminderData> {
    private final RemoteDataProxy dataSource;
    private String dramaId;
    private String source;

    public ReserveReminderUseCase(RemoteDataProxy dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable<ReserveReminderData> buildUseCaseObservable() {
        return dataSource.reservePreorderReminder(dramaId, source);
    }

    public void setParams(String dramaId, String source) {
        this.dramaId = dramaId;
        this.source = source;
    }
}
