// Stand-in pen for tests: plays a BLE pen and its native decoder through Robolectric's Bluetooth shadows and the SDK's listeners.
package com.galvero.pen;

import static com.galvero.pen.AFRawDevice.AFA_ACTION_TYPE.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFDot;
import com.galvero.structure.DotType;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A pen named with a known prefix. It answers scans, accepts the SDK's GATT connection, answers the requests the
 * SDK writes (battery, version, flash, offline count, offline dots, clear) on the main looper, and writes dots.
 * Coordinates are in 1/600 inch; a dot's book number comes from the paper sizes the app set, as the decoder's would.
 */
public class StandInPen {
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    public int battery = 8;
    public String firmware = "1.0.0";
    public long flashUsed = 4096;
    public long flashCapacity = 8 << 20;
    /** Dots kept in the pen's memory, written while not connected. */
    public final List<AFDot> offlineDots = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private BluetoothGatt gatt;

    public StandInPen(String name, String address) {
        this.name = name;
        this.address = address;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        // Robolectric gives every test a new default adapter, while the SDK keeps the one it saw first.
        ReflectionHelpers.setField(DPenCtrl.getInstance(), "bluetoothAdapter", BluetoothAdapter.getDefaultAdapter());
    }

    /** Shows up in every scan that is running. */
    public void advertise() {
        ScanResult result = new ScanResult(device, null, -50, System.nanoTime());
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Writes one stroke (x, y pairs) on a page while connected: down, moves, up. */
    public void write(int page, float... xy) {
        for (AFDot dot : stroke(page, xy)) {
            DPenCtrl.getInstance().getDotListener().onReceiveDot(dot);
        }
    }

    /** Writes one stroke into the pen's memory, as when no phone is connected. */
    public void writeOffline(int page, float... xy) {
        offlineDots.addAll(stroke(page, xy));
    }

    /** The pen is switched off or goes out of range. */
    public void switchOff() {
        shadowOf(gatt).notifyDisconnection(address);
    }

    private List<AFDot> stroke(int page, float[] xy) {
        List<AFDot> dots = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            AFDot dot = new AFDot();
            dot.page = page;
            dot.book_no = bookNo(page);
            dot.X = xy[i];
            dot.Y = xy[i + 1];
            dot.type = (i == 0 ? DotType.PEN_ACTION_DOWN : i + 2 >= xy.length ? DotType.PEN_ACTION_UP : DotType.PEN_ACTION_MOVE).value;
            dots.add(dot);
        }
        return dots;
    }

    private static int bookNo(int page) {
        for (PaperSize paper : PenUtils.paperSizes) {
            if (page >= paper.pageFrom && page <= paper.pageTo) return paper.bookNum;
        }
        return -1;
    }

    private void accept(BluetoothGatt g) {
        gatt = g;
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(PenConstants.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(PenConstants.notifyCharUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(PenConstants.writeCharUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);

        BluetoothGattCallback sdk = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                sdk.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                sdk.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                sdk.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                sdk.onCharacteristicWrite(gatt, characteristic, status);
                byte[] request = characteristic.getValue().clone();
                main.post(() -> answer(request));
            }
        });
        main.post(() -> shadow.notifyConnection(address));
    }

    private void answer(byte[] request) {
        ByteBuffer args = ByteBuffer.wrap(request, 1, request.length - 1).order(ByteOrder.LITTLE_ENDIAN);
        switch (request[0]) {
            case AFA_GetBattery:
                report(7, Map.of("INT_BATT_VAL", battery));
                break;
            case AFA_GetVersion:
                report(8, Map.of("STRING_FWVER", firmware));
                break;
            case AFA_GetDotsCount:
                report(9, Map.of("INT_DOTS_MEMORY_OFFSET", offlineDots.size()));
                break;
            case AFA_GetStorageSize:
                report(10, Map.of("LONG_FLASH_USED", flashUsed, "LONG_FLASH_CAPACITY", flashCapacity));
                break;
            case AFA_GetDots: {
                int from = Math.min(args.getInt(), offlineDots.size());
                int to = Math.min(from + args.getInt(), offlineDots.size());
                AFDot[] dots = offlineDots.subList(from, to).toArray(new AFDot[0]);
                DPenCtrl.getInstance().getOffLineDataListener()
                        .offlineDataDidReceivePenData(dots, new JSONObject(Map.of("readCnt", dots.length)));
                break;
            }
            case AFA_ClearStorage:
                offlineDots.clear();
                break;
        }
    }

    private void report(int type, Map<String, ?> content) {
        BTLEAdt.getInstance().onPenMsg(new PenMsg(type, new JSONObject(content)));
    }
}
