package unnamed;

import com.bumptech.glide.TransitionOptions;

/**
 * A {@link TransitionOptions} subclass usable with any transcoded resource type.
 *
 * @param <TranscodeType> The type of resource the options apply to.
 */
public final class TranscodeRequestBuilder<TranscodeType>
    extends TransitionOptions<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {

}
