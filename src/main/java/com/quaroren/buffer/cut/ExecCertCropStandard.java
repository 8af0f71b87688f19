/*
 * Loads the crop mask and the cut standard for one basicId and returns them together as a
 * CertCropStandard. The mask is fetched first through ExecBufferCropMaskFactory. Only if that
 * succeeds is the standard fetched through ExecBufferCropStandardLocationFactory. Data is set only
 * when both succeed; otherwise the failing step's message and state are copied into the result.
 */
package com.quaroren.buffer.cut;

import android.content.Context;

import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.net.cut.response.CutMaskInfo;
import com.quaroren.net.cut.response.CutStandardInfo;

import java.sql.SQLException;

public class ExecCertCropStandard implements
		IExecutor<ResponseObject<ExecCertCropStandard.CertCropStandard>> {

	private Context context;
	private String basicId;
	private String cropMaskFileName;
	private String cropStandardLocationFileName;
	private long cropMaskFileVersion;
	private long cropStandardLocationFileVersion;

	/**
	 * Holds the two results as final fields. The constructor is package-private, so only this
	 * package creates instances.
	 */
	public static class CertCropStandard {
		public final CutMaskInfo mask;
		public final CutStandardInfo standard;

		CertCropStandard(CutMaskInfo mask, CutStandardInfo standard) {
			this.mask = mask;
			this.standard = standard;
		}
	}

	public ExecCertCropStandard(Context context, String basicId,
			String cropMaskFileName, String cropStandardLocationFileName,
			long cropMaskFileVersion, long cropStandardLocationFileVersion) {
		this.context = context;
		this.basicId = basicId;
		this.cropMaskFileName = cropMaskFileName;
		this.cropStandardLocationFileName = cropStandardLocationFileName;
		this.cropMaskFileVersion = cropMaskFileVersion;
		this.cropStandardLocationFileVersion = cropStandardLocationFileVersion;
	}

	@Override
	public ResponseObject<CertCropStandard> execute() throws ExecuteException {
		try {
			ResponseObject<CertCropStandard> result = new ResponseObject<CertCropStandard>();
			// The factories are built on every execute call, so each call checks the buffer again
			// and may pick the asset path again.
			ResponseObject<CutMaskInfo> mask = new ExecBufferCropMaskFactory(
					context, basicId, cropMaskFileName, cropMaskFileVersion)
					.execute();

			if (mask.isSuccess()) {
				CutMaskInfo maskData = mask.getData();
				ResponseObject<CutStandardInfo> standard = new ExecBufferCropStandardLocationFactory(
						context, basicId, cropStandardLocationFileName,
						cropStandardLocationFileVersion).execute();

				if (standard.isSuccess()) {
					result.setData(new CertCropStandard(maskData, standard
							.getData()));

				} else {
					// On this path the mask was fetched but is dropped, and the result carries
					// only the standard's failure.
					result.setMessage(standard.getMessage());
					result.setState(standard.getState());
				}
			} else {
				result.setMessage(mask.getMessage());
				result.setState(mask.getState());
			}
			return result;
		} catch (SQLException e) {
			throw new ExecuteException("buffer error", e);
		}
	}
}
