-- Database billing (the billingdb pool), billing (web.app.billing): the rated calls of the switch
-- database (billing.v_cdr) with the extensions and departments they are joined to, read through
-- postgres_fdw on this same server; the report functions and views over them, the request-block
-- log and the saved report columns.
create extension postgres_fdw;
do $$ begin
  execute format('create server switch foreign data wrapper postgres_fdw options (host %L, port %L, dbname %L)',
    coalesce(host(inet_server_addr()), split_part(current_setting('unix_socket_directories'), ',', 1)),
    current_setting('port'), 'switch');
  execute format('create user mapping for public server switch options (user %L)', current_user);
end $$;
create schema pbx;
create schema billing;
import foreign schema pbx limit to (extensions) from server switch into pbx;
import foreign schema billing limit to (v_cdr, m_department) from server switch into billing;

-- As billing.fn_billing_cdr of the switch database: cdrmode 0 (or null) realtime, 1 archived, any
-- other both; the fourth argument names the report.
create function fn_billing_cdr(fromdate text, todate text, cdrmode integer)
returns setof billing.v_cdr language sql stable as $$
  select * from billing.v_cdr
  where start_stamp between fromdate::timestamp and todate::timestamp
    and case coalesce(cdrmode, 0) when 0 then not archived when 1 then archived else true end
$$;
create function fn_billing_cdr(fromdate text, todate text, cdrmode integer, reporttype integer)
returns setof billing.v_cdr language sql stable as $$
  select * from fn_billing_cdr(fromdate, todate, cdrmode)
$$;

-- All the calls, realtime and archived; the ACD billing report reads them with their times as text.
create view v_channels as select * from billing.v_cdr;
create view v_channels_acd as
  select coral_gateway, coral_gatewayname, caller_id_number, caller_id_name, did_number, dod_number,
    direction, destination_number, start_stamp::timestamp(0)::text as start_stamp,
    answer_stamp::timestamp(0)::text as answer_stamp, end_stamp::timestamp(0)::text as end_stamp,
    billsec, duration, status, call_type, pulse, call_cost, initial_dest, featurecodename,
    coral_rlucode, servercode, operator_a, operator_name, type, cc_agent, transfertype,
    transferredby, transferredto, company, department, designation, accountcode
  from billing.v_cdr;

-- Addresses whose requests were blocked.
create table ip_status (
  id serial primary key,
  ipaddress varchar,
  status varchar,
  created_on timestamp not null default now()
);

-- The columns a user hid in a report (columnnames: comma list).
create table t_reportpreferences (
  createdby varchar,
  reportname varchar,
  columnnames varchar
);
