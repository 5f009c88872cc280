package unnamed;

/**
 * A {@link BaseTransitionOptions} subclass usable with any transcoded resource type.
 *
 * @param <TranscodeType> The type of resource the options apply to.
 */
public final class TranscodeRequestBuilder<TranscodeType>
    extends BaseTransitionOptions<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {

}
